// Stand-in for the Dialogs library's InputDialog and FileDialog (written from this app's calls).
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** A modal dialog asking for one line of text. Show answers DialogResponse POSITIVE, CANCEL or NEGATIVE. */
public class InputDialog {
    private boolean passwordMode;
    private String input = "";

    public void setPasswordMode(boolean password) {
        passwordMode = password;
    }

    public void setInput(String text) {
        input = text == null ? "" : text;
    }

    public String getInput() {
        return input;
    }

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        Context ctx = dialogContext(ba);
        EditText edit = new EditText(ctx);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | (passwordMode ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
        edit.setText(input);
        edit.setSelection(input.length());
        AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message).setView(edit);
        int answer = showModal(b, ctx, icon, positive, cancel, negative);
        input = edit.getText().toString();
        return answer;
    }

    static Context dialogContext(BA ba) {
        return ba.activity != null ? ba.activity : ba.context;
    }

    /** Shows the dialog and runs the main looper until a button answers; dismissed without one = CANCEL. */
    static int showModal(AlertDialog.Builder b, Context ctx, Bitmap icon, String positive, String cancel, String negative) {
        final int[] answer = {0};
        final boolean[] done = {false};
        DialogInterface.OnClickListener click = (d, which) -> {
            if (!done[0]) answer[0] = which;
            done[0] = true;
        };
        if (icon != null) b.setIcon(new BitmapDrawable(ctx.getResources(), icon));
        if (positive != null && positive.length() > 0) b.setPositiveButton(positive, click);
        if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, click);
        if (negative != null && negative.length() > 0) b.setNegativeButton(negative, click);
        b.setOnDismissListener(d -> {
            if (!done[0]) answer[0] = DialogInterface.BUTTON_NEUTRAL;
            done[0] = true;
        });
        AlertDialog dialog = b.show();
        Msgbox.waitFor(() -> done[0]);
        if (dialog.isShowing()) dialog.dismiss();
        return answer[0];
    }

    /**
     * A modal folder chooser: lists FilePath's folders (and files unless ShowOnlyFolders), ".." first to go
     * up; tapping a folder enters it. The positive button answers with FilePath as the chosen folder.
     */
    public static class FileDialog {
        public int TextColor;
        private String filePath = "/";
        private boolean fastScroll, showOnlyFolders;
        private int scrollingBackgroundColor;

        public void setFastScroll(boolean enabled) {
            fastScroll = enabled;
        }

        public void setFilePath(String path) {
            filePath = new File(path).getAbsolutePath();
        }

        public String getFilePath() {
            return filePath;
        }

        public void setShowOnlyFolders(boolean only) {
            showOnlyFolders = only;
        }

        public void setScrollingBackgroundColor(int color) {
            scrollingBackgroundColor = color;
        }

        public int Show(CharSequence title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            final Context ctx = InputDialog.dialogContext(ba);
            final TextView header = new TextView(ctx);
            final ListView list = new ListView(ctx);
            list.setFastScrollEnabled(fastScroll);
            list.setCacheColorHint(scrollingBackgroundColor);
            final List<File> entries = new ArrayList<>();
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, 0, new ArrayList<>()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(ctx);
                    int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
                    tv.setPadding(pad, pad, pad, pad);
                    tv.setText(getItem(position));
                    if (TextColor != 0) tv.setTextColor(TextColor);
                    return tv;
                }
            };
            final Runnable refresh = new Runnable() {
                @Override
                public void run() {
                    File dir = new File(filePath);
                    header.setText(filePath);
                    entries.clear();
                    adapter.clear();
                    if (dir.getParentFile() != null) {
                        entries.add(dir.getParentFile());
                        adapter.add("..");
                    }
                    File[] files = dir.listFiles();
                    if (files == null) files = new File[0];
                    Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory())
                            .thenComparing(f -> f.getName().toLowerCase()));
                    for (File f : files) {
                        if (showOnlyFolders && !f.isDirectory()) continue;
                        entries.add(f);
                        adapter.add(f.getName());
                    }
                }
            };
            refresh.run();
            list.setAdapter(adapter);
            // Only folders react to a tap in this stub, and a tapped file is ignored; the Dialogs
            // library's FileDialog takes a tapped file as its chosen name.
            list.setOnItemClickListener((parent, view, position, id) -> {
                File f = entries.get(position);
                if (f.isDirectory()) {
                    filePath = f.getAbsolutePath();
                    refresh.run();
                    list.setSelection(0);
                }
            });
            LinearLayout box = new LinearLayout(ctx);
            box.setOrientation(LinearLayout.VERTICAL);
            box.addView(header);
            box.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(title).setView(box);
            return InputDialog.showModal(b, ctx, icon, positive, cancel, negative);
        }
    }
}
