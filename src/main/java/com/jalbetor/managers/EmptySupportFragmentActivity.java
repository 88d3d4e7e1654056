/*
 * Same single-fragment host as the framework variant, but the fragment is created, tagged and
 * looked up through the support fragment manager.
 */
package com.jalbetor.managers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public abstract class EmptySupportFragmentActivity extends FragmentActivity {

    public static final String FRAGMENT_TAG = "emptyFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        FragmentManager fm = getSupportFragmentManager();
        // Finding the tagged fragment first means a recreated activity reuses the restored
        // instance instead of adding a new one.
        Fragment oldFragment = fm.findFragmentByTag(FRAGMENT_TAG);
        Fragment fragment = oldFragment != null ? oldFragment : getFragment();
        if(oldFragment == null){
            fm.beginTransaction().add(R.id.empthy_fragment_container, fragment, FRAGMENT_TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.empthy_fragment_container);
        if(!((fragment instanceof OnBackPressListener) && ((OnBackPressListener) fragment).onBackPress(this))){
            if(getFragmentManager().getBackStackEntryCount() > 0){
                getFragmentManager().popBackStack();
            }else{
                super.onBackPressed();
            }
        }
    }

    /**
     * Subclasses may override this to set another layout, but it must contain
     * empthy_fragment_container, since the fragment is added there and looked up by that id.
     */
    protected void setLayout(){
        setContentView(R.layout.activity_empty_fragment);
    }

    protected abstract Fragment getFragment();
}
