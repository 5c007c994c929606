package com.milabex.debugging;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.milabex.R;

import unnamed.EndpointSelectListener;

public class DebugActivity extends Activity {
    public RadioGroup genderGroup;
    public EditText customIpEdit;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_debug);

        genderGroup = (RadioGroup) findViewById(R.id.gendergroup);
        genderGroup.setOnCheckedChangeListener(checkedChangeListener);
        customIpEdit = (EditText) findViewById(R.id.zidingyiip);
    }
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new EndpointSelectListener(this);

}
