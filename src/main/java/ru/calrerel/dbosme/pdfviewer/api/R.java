package ru.calrerel.dbosme.pdfviewer.api;

public final class R {
    private R() {
    }
}
