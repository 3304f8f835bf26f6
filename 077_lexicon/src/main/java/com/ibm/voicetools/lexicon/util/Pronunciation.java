package com.ibm.voicetools.lexicon.util;

/**
 * A spelled word with one pronunciation: the pronunciation string, its
 * phonology type (the engine's phoneme set, e.g. 16 for pool phonemes, 32 for
 * dictionary phonemes, 8 for a sounds-like spelling) and its part of speech.
 */
public class Pronunciation {
	private String spelledWord = null;
	private String pronunciationString = null;
	private int phonologyType = 0;
	private int partOfSpeech = 0;

	public Pronunciation() {
	}

	public Pronunciation(String spelledWord) {
		this.spelledWord = spelledWord;
	}

	public Pronunciation(String spelledWord, String pronunciationString, int phonologyType) {
		this(spelledWord, pronunciationString, 0, phonologyType);
	}

	public Pronunciation(String spelledWord, String pronunciationString, int partOfSpeech, int phonologyType) {
		this.spelledWord = spelledWord;
		this.pronunciationString = pronunciationString;
		this.partOfSpeech = partOfSpeech;
		this.phonologyType = phonologyType;
	}

	public String getSpelledWord() {
		return spelledWord;
	}

	public void setSpelledWord(String spelledWord) {
		this.spelledWord = spelledWord;
	}

	public String getPronunciationString() {
		return pronunciationString;
	}

	public void setPronunciationString(String pronunciationString) {
		this.pronunciationString = pronunciationString;
	}

	public int getPhonologyType() {
		return phonologyType;
	}

	public void setPhonologyType(int phonologyType) {
		this.phonologyType = phonologyType;
	}

	public int getPartOfSpeech() {
		return partOfSpeech;
	}

	public void setPartOfSpeech(int partOfSpeech) {
		this.partOfSpeech = partOfSpeech;
	}
}
