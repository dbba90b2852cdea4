// Stand-in for appcompat's ToolbarWidgetWrapper home-item builder: the one menu item (android.R.id.home) it sends.
package menu;

import android.content.Context;

import androidx.appcompat.view.menu.ActionMenuItem;

public class PopupMenuBuilder extends ActionMenuItem {
    public PopupMenuBuilder(Context context, CharSequence title) {
        super(context, 0, android.R.id.home, 0, 0, title);
    }
}
