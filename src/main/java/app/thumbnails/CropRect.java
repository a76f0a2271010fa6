/*
 * Mutable pixel rectangle that cuts one thumbnail out of a larger image.
 */
package app.thumbnails;

public final class CropRect
{
    public int height;
    public int width;
    public int x;
    public int y;

    public CropRect()
    {
    }
}
