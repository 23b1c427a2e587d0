/** Tests draw with the host's native graphics, as the start does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package drts.reminiscence;

import org.robolectric.annotation.GraphicsMode;
