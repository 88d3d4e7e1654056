/*
 * Base activity that hosts a single fragment, supplied by the subclass, in its layout's container,
 * using the framework fragment manager, and gives that fragment first say over the back key.
 */
package com.jalbetor.managers;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class EmptyFragmentActivity extends FragmentActivity {

    public static final String FRAGMENT_TAG = "emptyFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        FragmentManager fm = getFragmentManager();
        // After recreation the restored fragment is found by its tag, so no second copy is added
        // and getFragment runs only when none exists.
        Fragment oldFragment = fm.findFragmentByTag(FRAGMENT_TAG);
        Fragment fragment = oldFragment != null ? oldFragment : getFragment();
        if(oldFragment == null){
            fm.beginTransaction().add(R.id.empthy_fragment_container, fragment, FRAGMENT_TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.empthy_fragment_container);
        // A listener returning true consumes the press; otherwise the back stack is popped, or the
        // default handling runs when the stack is empty.
        if(!((fragment instanceof OnBackPressListener) && ((OnBackPressListener) fragment).onBackPress(this))){
            if(getFragmentManager().getBackStackEntryCount() > 0){
                getFragmentManager().popBackStack();
            }else{
                super.onBackPressed();
            }
        }
    }

    protected void setLayout(){
        setContentView(R.layout.activity_empty_fragment);
    }

    protected abstract Fragment getFragment();
}
