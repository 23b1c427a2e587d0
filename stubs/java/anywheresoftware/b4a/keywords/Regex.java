// Stand-in for the B4A runtime's Regex keyword (written from this app's calls).
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
	/** Splits text around matches of pattern; trailing empty strings are dropped and an empty text gives no items. */
	public static String[] Split(String pattern, String text) {
		if (text.length() == 0) return new String[0];
		return Pattern.compile(pattern).split(text);
	}

	public static MatcherWrapper Matcher(String pattern, String text) {
		return new MatcherWrapper(Pattern.compile(pattern).matcher(text));
	}

	public static class MatcherWrapper {
		private final java.util.regex.Matcher matcher;

		MatcherWrapper(java.util.regex.Matcher matcher) {
			this.matcher = matcher;
		}

		/** Moves to the next match; false when there is none. */
		public boolean Find() {
			return matcher.find();
		}

		/** The text of group index of the current match (0 = the whole match). */
		public String Group(int index) {
			return matcher.group(index);
		}
	}
}
