package com.melnerex.moveeasy.presentation.broadcast.broadcast_activity

import androidx.appcompat.app.AppCompatActivity

/** A plain screen: nothing in the app gives it content yet. */
class BroadcastDetailActivity : AppCompatActivity()
