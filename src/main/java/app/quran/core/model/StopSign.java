/*
 * Keeps a stop sign's id, symbol and title as Strings; the id goes in through setId and comes back
 * through getStopId, and nothing is parsed or checked.
 */
package app.quran.core.model;

/**
 * One row of quran_stop_signs.
 */
public class StopSign {
    private String id;
    private String symbol;
    private String title;

    public String getStopId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
