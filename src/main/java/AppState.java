/*
 * Held by CalculatorCanvas.appState, which runApp creates; no member of it is used.
 */
public final class AppState {
}
