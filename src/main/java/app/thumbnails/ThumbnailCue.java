/*
 * Time span in seconds mapped to an image URL. A null crop means the whole image.
 */
package app.thumbnails;

public final class ThumbnailCue
{
    double end;
    CropRect crop;
    String url;
    double start;

    public ThumbnailCue(double start, double end, CropRect crop, String url)
    {
        this.crop = crop;
        this.start = start;
        this.end = end;
        this.url = url;
    }
}
