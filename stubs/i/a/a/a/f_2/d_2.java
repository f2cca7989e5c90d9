// Stand-in for the showcase prompt that MainActivity shows on the first drawer open, known here only by its
// shortened name (no served package matches it): after the delay it shows the content text with a dismiss
// button below its target view, once per single-use id.
package i.a.a.a.f_2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class d_2 {
    private final Activity activity;
    private View target;
    private String dismissText;
    private int dismissTextColor;
    private CharSequence contentText;
    private int delay;
    private String singleUseId;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    public void a(View target) {
        this.target = target;
    }

    public void b(String dismissText) {
        this.dismissText = dismissText;
    }

    /** The dismiss text's colour, as a colour resource. */
    public void b(int dismissTextColor) {
        this.dismissTextColor = dismissTextColor;
    }

    public void a(CharSequence contentText) {
        this.contentText = contentText;
    }

    /** The delay before the prompt shows, in milliseconds. */
    public void a(int delay) {
        this.delay = delay;
    }

    public void a(String singleUseId) {
        this.singleUseId = singleUseId;
    }

    public void b() {
        final SharedPreferences shown = activity.getSharedPreferences("showcase_prompts", Context.MODE_PRIVATE);
        if (shown.getBoolean(singleUseId, false)) {
            return;
        }
        target.postDelayed(() -> {
            if (activity.isFinishing() || shown.getBoolean(singleUseId, false)) {
                return;
            }
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.parseColor("#E6212121"));
            box.setPadding(32, 32, 32, 32);
            TextView content = new TextView(activity);
            content.setTextColor(Color.WHITE);
            content.setText(contentText);
            Button dismiss = new Button(activity);
            dismiss.setText(dismissText);
            dismiss.setTextColor(ContextCompat.getColor(activity, dismissTextColor));
            box.addView(content);
            box.addView(dismiss);
            PopupWindow popup = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            dismiss.setOnClickListener(v -> popup.dismiss());
            popup.showAsDropDown(target);
            shown.edit().putBoolean(singleUseId, true).apply();
        }, delay);
    }
}
