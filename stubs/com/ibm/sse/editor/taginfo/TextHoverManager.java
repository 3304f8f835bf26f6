/* Stand-in for the maker's structured-editor framework (no registry serves it): the hovers of the structured editors, each with its modifier keys and on/off state. */
package com.ibm.sse.editor.taginfo;

public class TextHoverManager {

	private final TextHoverDescriptor[] hovers = {new TextHoverDescriptor("combinationHover", "", true), new TextHoverDescriptor("problemHover", "", false),
			new TextHoverDescriptor("documentationHover", "Shift", true), new TextHoverDescriptor("annotationHover", "", false)};

	public TextHoverDescriptor[] getTextHovers() {
		return hovers;
	}

	public static class TextHoverDescriptor {
		private final String id;
		private final String modifiers;
		private final boolean enabled;

		TextHoverDescriptor(String id, String modifiers, boolean enabled) {
			this.id = id;
			this.modifiers = modifiers;
			this.enabled = enabled;
		}

		public String getId() {
			return id;
		}

		public String getModifierString() {
			return modifiers;
		}

		public boolean isEnabled() {
			return enabled;
		}
	}
}
