package com.melnerex.moveeasy.presentation.settings

import androidx.appcompat.app.AppCompatActivity

/** A plain screen: nothing in the app gives it content yet. */
class SettingsDetailActivity : AppCompatActivity()
