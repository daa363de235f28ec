package com.application.hunting.ui.map.menu_forms;

/**
 * Static slot that MapSettingsFragment clears once its settings are loaded.
 */
public class QuateRelState {

    public static Object pending;
}
