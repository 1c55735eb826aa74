/*
 * Shows the first-run layout and waits for its Start button. A click starts the main menu and then
 * finishes this screen, which removes it from the task, so Back from the menu does not come back
 * here.
 */
package splitscreen.dualscreen.multiwindow.pktech;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import splitscreen.dualscreen.multiwindow.pktech.activity.MainMenuActivity;

/**
 * First-run screen, shown on the first launch after install.
 */
public class FirstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // AdActivityFirst inherits this listener as it is, so the same Start button behaviour
        // applies to that screen.
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstActivity.this, MainMenuActivity.class));
                finish();
            }
        });
    }
}
