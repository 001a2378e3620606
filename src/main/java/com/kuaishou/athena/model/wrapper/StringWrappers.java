/*
 * Two distinct holder types around one String, set in the constructor and left public.
 */
package com.kuaishou.athena.model.wrapper;

public final class StringWrappers {
	public static final class TextHolder {
		public String text;

		public TextHolder(String text) {
			this.text = text;
		}
	}

	public static final class TextWrapper {
		public String text;

		public TextWrapper(String text) {
			this.text = text;
		}
	}
}
