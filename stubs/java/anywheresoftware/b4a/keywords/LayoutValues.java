// Stand-in for the B4A runtime's LayoutValues (written from this app's calls).
package anywheresoftware.b4a.keywords;

/** Screen size in pixels and its density. */
public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale;
}
