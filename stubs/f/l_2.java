// Stand-in name for androidx.appcompat.app.AppCompatActivity, under the obfuscated name the code extends.
package f;

import androidx.appcompat.app.AppCompatActivity;

public class l_2 extends AppCompatActivity {
}
