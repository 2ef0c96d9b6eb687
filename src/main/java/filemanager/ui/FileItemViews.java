/*
 * Builds one file-list row in code: a horizontal LinearLayout of fixed item height holding a
 * square icon and a vertical container with the name and, if asked, a date. createItemView is the
 * public entry. Each add helper creates a view, adds it to the given parent and then sets
 * LinearLayout parameters, because every parent here is a LinearLayout. The row gets the charcoal
 * background when the file's canonical path equals the current path.
 */
package filemanager.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tileview.LayoutSizes;

import application.MapApplication;

import filemanager.storage.FileStorage;

import java.io.File;
import java.util.Date;

public abstract class FileItemViews
{
    private static void addNameView(LinearLayout container, Context context, String fileName, String displayText)
    {
        TextView label = new TextView(context);
        // An empty displayText means the file name is shown; the folder list passes "" for every
        // row.
        if (displayText.equals(""))
        {
            label.setText(fileName);
        }
        else
        {
            label.setText(displayText);
        }
        label.setTextAppearance(context, android.R.style.TextAppearance_Large);
        container.addView(label);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutSizes.fillParent(),
                LayoutSizes.wrapContent());
        label.setLayoutParams(layoutParams);
    }

    private static void addIconView(LinearLayout layout, Context context, int size, int icon)
    {
        ImageView imageView = new ImageView(context);
        layout.addView(imageView);
        imageView.setImageResource(icon);
        // Square and as tall as the row, because createItemView passes itemHeight as size.
        LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        imageView.setLayoutParams(layoutParams);
    }

    private static void addDateView(LinearLayout layout, Context context, long modified)
    {
        TextView text = new TextView(context);
        String dateStr;
        // 0 means the time is unknown, which is what File.lastModified gives for a missing file. A
        // single space is shown instead of a date, so the label still takes up one line.
        if (modified > 0)
        {
            Date date = new Date(modified);
            // This format follows the user's system date settings, so the same time can read
            // differently on other devices.
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
            dateStr = dateFormat.format(date);
        }
        else
        {
            dateStr = " ";
        }
        text.setText(dateStr);
        text.setTextAppearance(context, android.R.style.TextAppearance_Small);
        text.setTextColor(MapApplication.colorLightBlue);
        layout.addView(text);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutSizes.fillParent(),
                LayoutSizes.wrapContent());
        text.setLayoutParams(layoutParams);
    }

    private static LinearLayout addContainerLayout(LinearLayout layout, Context context)
    {
        LinearLayout containerLayout = new LinearLayout(context);
        layout.addView(containerLayout);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutSizes.fillParent(),
                LayoutSizes.wrapContent());
        containerLayout.setLayoutParams(layoutParams);
        return containerLayout;
    }

    //-- create view with icon and file name [optional date label]
    public static View createItemView(Context context, int itemHeight, String currentPath, int icon, File file,
            String displayText, boolean showDate)
    {
        //-- create layout for adapter
        LinearLayout layout = new LinearLayout(context);
        // The root uses AbsListView parameters because it is returned straight to a ListView,
        // while its children use LinearLayout parameters.
        LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutSizes.fillParent(),
                itemHeight);
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        //-- highlight if file item is same as current path
        if (currentPath.equals(FileStorage.getCanonicalPath(file)))
        {
            // currentPath must be in canonical form to match, since the file side goes through
            // getCanonicalPath.
            layout.setBackgroundColor(MapApplication.colorCharcoal);
        }

        addIconView(layout, context, itemHeight, icon);

        //-- create file information container and place in file item layout
        LinearLayout containerLayout;
        containerLayout = addContainerLayout(layout, context);

        addNameView(containerLayout, context, file.getName(), displayText);

        // The date comes from the file itself on every build, so a changed folder shows its new
        // time the next time the row is created.
        if (showDate)
            addDateView(containerLayout, context, file.lastModified());

        return layout;
    }
}
