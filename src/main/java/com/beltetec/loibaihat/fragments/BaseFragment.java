package com.beltetec.loibaihat.fragments;

import androidx.fragment.app.Fragment;

import com.beltetec.loibaihat.screens.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {
    // Lifecycle callback: subscribes this fragment to the event bus.
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    // Lifecycle callback: unsubscribes this fragment from the event bus.
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    protected abstract int getTabIndex();

    /**
     * Formats with Locale.US whatever the device locale: 12345 becomes "12,345". The cast throws
     * ClassCastException unless getActivity() returns a MainActivity.
     */
    protected void showCount(int number) {
        ((MainActivity) getActivity()).setTabQuantity(getTabIndex(), NumberFormat.getNumberInstance(Locale.US).format(number));
    }
}
