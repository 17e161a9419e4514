// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.activity;

import android.support.v7.app.AppCompatActivity;

public class AlarmActivity extends AppCompatActivity {
}
