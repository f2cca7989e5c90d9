/*
 * A plain holder: every field is a String stored by its setter and read back unchanged, nothing is
 * parsed, and unset fields stay null. surahId and surahNo are separate values; the tests open the
 * reader with both as the extras "surah" and "surah_number", each "55".
 */
package app.quran.core.model;

/**
 * One row of quran_surah; the reader's list adds the reciter's audio file.
 */
public class Surah {
    private String surahId;
    private String surahNo;
    private String surahName;
    private String surahNameEnglish;
    /**
     * surahType is free text; nothing limits it to a set of values.
     */
    private String surahType;
    private String juzNo;
    private String audioFileName;
    private String fileName;

    public String getSurahId() {
        return surahId;
    }

    public void setSurahId(String surahId) {
        this.surahId = surahId;
    }

    public String getSurahNo() {
        return surahNo;
    }

    public void setSurahNo(String surahNo) {
        this.surahNo = surahNo;
    }

    public String getSurahName() {
        return surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public String getSurahNameEnglish() {
        return surahNameEnglish;
    }

    public void setSurahNameEnglish(String surahNameEnglish) {
        this.surahNameEnglish = surahNameEnglish;
    }

    public String getSurahType() {
        return surahType;
    }

    public void setSurahType(String surahType) {
        this.surahType = surahType;
    }

    public String getJuzNo() {
        return juzNo;
    }

    /**
     * audioFileName and fileName are two independent fields; setting one leaves the other as it
     * was.
     */
    public String getAudioFileName() {
        return audioFileName;
    }

    public void setAudioFileName(String audioFileName) {
        this.audioFileName = audioFileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
