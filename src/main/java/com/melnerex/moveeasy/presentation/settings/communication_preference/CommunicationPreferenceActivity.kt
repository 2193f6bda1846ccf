package com.melnerex.moveeasy.presentation.settings.communication_preference

import androidx.appcompat.app.AppCompatActivity

/** A plain screen: nothing in the app gives it content yet. */
class CommunicationPreferenceActivity : AppCompatActivity()
