package com.dalnerio.travel.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * The ViewModel HomeFragment asks for; it holds no state.
 */
public class HomeViewModel extends ViewModel {
}
