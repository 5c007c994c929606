/*
 * Shows the debug layout and passes every change in its radio group to an EndpointSelectListener
 * built with this activity. The group and the edit field are public fields assigned in onCreate,
 * so they stay null until then.
 */
package com.milabex.debugging;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.milabex.R;

import unnamed.EndpointSelectListener;

public class DebugActivity extends Activity {
    public RadioGroup serverGroup;
    public EditText customIpEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        serverGroup = (RadioGroup) findViewById(R.id.gendergroup);
        serverGroup.setOnCheckedChangeListener(checkedChangeListener);
        customIpEdit = (EditText) findViewById(R.id.zidingyiip);
    }
    /**
     * Field initializers run before onCreate, so this listener already exists when the radio group
     * is wired to it.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new EndpointSelectListener(this);

}
