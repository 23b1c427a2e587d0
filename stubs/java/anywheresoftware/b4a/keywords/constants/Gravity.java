// Stand-in for the B4A runtime's Gravity constants (written from this app's calls).
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public final int FILL = android.view.Gravity.FILL;
}
