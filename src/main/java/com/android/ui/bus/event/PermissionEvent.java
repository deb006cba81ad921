/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.android.ui.bus.event;

public class PermissionEvent {

}
