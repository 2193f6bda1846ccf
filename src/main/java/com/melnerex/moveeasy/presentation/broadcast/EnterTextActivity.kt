package com.melnerex.moveeasy.presentation.broadcast

import androidx.appcompat.app.AppCompatActivity

/** A plain screen: nothing in the app gives it content yet. */
class EnterTextActivity : AppCompatActivity()
