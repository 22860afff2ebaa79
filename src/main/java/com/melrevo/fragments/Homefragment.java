/*
 * Declares an empty platform Fragment subclass with no members of its own.
 */
package com.melrevo.fragments;

import android.app.Fragment;

public class Homefragment extends Fragment {
}
