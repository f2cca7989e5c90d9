/*
 * A plain holder with no logic: each value is kept as the String its setter received, nothing is
 * parsed or checked, and an unset field stays null. Several getters read a field under another
 * name than its setter: setSurahAyat pairs with getAyatNo, setArabicAyat with getAyatName,
 * setQuranTransliteration with getAyatNameEnglish and setSurahNumber with getSurahNo.
 */
package app.quran.core.model;

/**
 * One verse row: quran_ayat's columns, with the reciter's start time and the chosen translation.
 */
public class Ayat {
    private String id;
    private String surahId;
    private String surahAyat;
    private String arabicAyat;
    private String quranTransliteration;
    private String translation;
    /**
     * The start time is text as well; turning it into a playback position is left to the caller.
     */
    private String startTime;
    private String surahNumber;
    private String juzAyat;
    private String juzName;
    private String surahName;
    private String surahType;
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurahId() {
        return surahId;
    }

    public void setSurahId(String surahId) {
        this.surahId = surahId;
    }

    /**
     * Verse numbers stay text, so callers compare them as strings: the bookmark test matches "1",
     * not the number 1.
     */
    public String getAyatNo() {
        return surahAyat;
    }

    public void setSurahAyat(String surahAyat) {
        this.surahAyat = surahAyat;
    }

    public String getAyatName() {
        return arabicAyat;
    }

    public void setArabicAyat(String arabicAyat) {
        this.arabicAyat = arabicAyat;
    }

    public String getAyatNameEnglish() {
        return quranTransliteration;
    }

    public void setQuranTransliteration(String quranTransliteration) {
        this.quranTransliteration = quranTransliteration;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Reads surahNumber; surahId is a separate field with its own setter, so setting one does not
     * fill the other.
     */
    public String getSurahNo() {
        return surahNumber;
    }

    public void setSurahNumber(String surahNumber) {
        this.surahNumber = surahNumber;
    }

    public void setJuzAyat(String juzAyat) {
        this.juzAyat = juzAyat;
    }

    public String getJuzName() {
        return juzName;
    }

    public void setJuzName(String juzName) {
        this.juzName = juzName;
    }

    public String getSurahName() {
        return surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public void setSurahType(String surahType) {
        this.surahType = surahType;
    }

    public int getPosition() {
        return position;
    }
}
