/*
 * Holds the bitmap shown while an image loads. It starts as a platform icon decoded at
 * construction and can be replaced by converting a Drawable.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import core.ContextProvider;

class PlaceholderHolder
{
    private Bitmap bitmap;

    PlaceholderHolder()
    {
        Resources resources = ContextProvider.getInstance().getContext().getResources();
        if (resources != null)
        {
            bitmap = BitmapFactory.decodeResource(resources, android.R.drawable.ic_menu_report_image);
        }
    }

    public void setDrawable(Drawable drawable)
    {
        // A null drawable, or one that drawableToBitmap2 cannot convert, leaves bitmap null, and
        // applyTo then does nothing.
        bitmap = drawable == null ? null : BitmapUtils.drawableToBitmap2(drawable);
    }

    void applyTo(ImageView imageView)
    {
        if(null!=bitmap&&null!=imageView)
        {
            imageView.setImageBitmap(bitmap);
        }
    }
}
