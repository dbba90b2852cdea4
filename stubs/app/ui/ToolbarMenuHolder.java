// Stand-in for appcompat's ToolbarWidgetWrapper: the toolbar, its title and the window callback its home click reaches.
package app.ui;

import android.view.Window;
import androidx.appcompat.widget.Toolbar;

public class ToolbarMenuHolder {
    public Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;
}
