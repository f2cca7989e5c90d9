/*
 * Keeps a prostration verse's number, names, verse and surah as Strings set one by one and
 * returned unchanged, with nothing parsed.
 */
package app.quran.core.model;

/**
 * One row of quran_sajdah: a verse of prostration.
 */
public class Sajdah {
    private String sajdahNo;
    private String sajdahName;
    private String sajdahNameEnglish;
    private String sajdahAyat;
    private String sajdahSurahNo;

    public String getSajdahNo() {
        return sajdahNo;
    }

    public void setSajdahNo(String sajdahNo) {
        this.sajdahNo = sajdahNo;
    }

    public String getSajdahName() {
        return sajdahName;
    }

    public void setSajdahName(String sajdahName) {
        this.sajdahName = sajdahName;
    }

    public void setSajdahNameEnglish(String sajdahNameEnglish) {
        this.sajdahNameEnglish = sajdahNameEnglish;
    }

    /**
     * getAyatNo and getSurahNo read sajdahAyat and sajdahSurahNo, so a verse's place comes through
     * the same getter names that Ayat uses.
     */
    public String getAyatNo() {
        return sajdahAyat;
    }

    public void setSajdahAyat(String sajdahAyat) {
        this.sajdahAyat = sajdahAyat;
    }

    public String getSurahNo() {
        return sajdahSurahNo;
    }

    public void setSajdahSurahNo(String sajdahSurahNo) {
        this.sajdahSurahNo = sajdahSurahNo;
    }
}
