/*
 * Keeps a saved verse's ids, numbers and names as Strings, each set on its own and returned
 * unchanged, with nothing parsed. The verse number stays text, so the bookmarks list shows it as
 * given, such as "13" in the bookmark test.
 */
package app.quran.core.model;

/**
 * One saved verse: a row of the favourite table.
 */
public class Bookmark {
    private String id;
    private String surahNo;
    private String surahId;
    private String ayatNo;
    private String surahName;
    private String quranTransliteration;

    public void setId(String id) {
        this.id = id;
    }

    public String getSurahNo() {
        return surahNo;
    }

    public void setSurahNo(String surahNo) {
        this.surahNo = surahNo;
    }

    public String getSurahId() {
        return surahId;
    }

    public void setSurahId(String surahId) {
        this.surahId = surahId;
    }

    public String getAyatNo() {
        return ayatNo;
    }

    public void setAyatNo(String ayatNo) {
        this.ayatNo = ayatNo;
    }

    /**
     * Returns the value given to setSurahName; the getter's name differs from the setter's.
     */
    public String getSurahNameArabic() {
        return surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public String getTransliteration() {
        return quranTransliteration;
    }

    public void setQuranTransliteration(String quranTransliteration) {
        this.quranTransliteration = quranTransliteration;
    }
}
