/*
 * A base for fragments hosted by MainDrawerActivity. It caches the host in onCreate so subclasses
 * can reach its toolbar, trip state and preferences.
 */
package com.belnotec.driver.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belnotec.driver.MainDrawerActivity;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;

public abstract class BaseFragments extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener {

    protected MainDrawerActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the host is any other activity, and activity stays null until
        // onCreate has run.
        activity = (MainDrawerActivity) getActivity();
    }
}
