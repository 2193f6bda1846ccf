package com.melnerex.moveeasy.model.reminder_new

/** One reminder row: its title and its date ("yyyy-MM-dd HH:mm"). */
data class NewReminderModel(var title: String? = null, var date: String? = null)
