// Stand-in for the B4A runtime's B4AClass (written from this app's calls).
package anywheresoftware.b4a;

public interface B4AClass {
	/** Base of the app's classes: holds the instance's BA. */
	abstract class ImplB4AClass implements B4AClass {
		public BA ba;
	}
}
