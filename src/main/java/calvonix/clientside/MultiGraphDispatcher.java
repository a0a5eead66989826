/*
 * Routes navigation, zoom and measurement commands from one control panel to a set of registered
 * graph panels. Scrolling and zoom go to a single panel: the first visible one, the first enabled
 * one, or the first registered one. Cursor, time and reload updates go to every visible panel.
 * Horizontal zoom runs on a new thread per call. Zooming fully out needs the control panel to have
 * been set first.
 */
package calvonix.clientside;

import java.util.Vector;

import calvonix.common.flight_recorder_diagram.DiagramDefinition;

public class MultiGraphDispatcher {
    /**
     * Registration order matters, because the single-target commands pick the first matching panel
     * in this order.
     */
    private Vector<MultiGraphPanel_GraphObject> panels = new Vector<MultiGraphPanel_GraphObject>();
    private MultiGraphPanel controlPanel = null;
    private DiagramDefinition def;
    private Vector<DiagramDefinition> defAll;

    public void addGraphPanel(MultiGraphPanel_GraphObject panel){
        // Duplicates are rejected through equals, so each panel is registered once and gets its
        // dispatcher back-reference once.
        if(!panels.contains(panel)){
            panels.add(panel);
            panel.setGraphDispatcher(this);
        }
    }

    public void setControlPanel(MultiGraphPanel panel){
        this.controlPanel = panel;
    }

    // Horizontal nach Links schieben
    public void left(double steps){
        // A shift of 0 makes this the plain scroll.
        left(steps, 0);
    }

    public void left(double steps, double shift){
        if(panels.size()>0){
            for(int i=0;i<panels.size();i++){
                // Only the first visible panel is moved. The loop stops after it, so later panels
                // get no call from here.
                if(panels.get(i).isGraphVisible()){
                    panels.get(i).moveLeft(steps, shift);
                    break;
                }
            }
        }
    }
    // Horizontal nach Rechts schieben
    public void right(int steps){
        if(panels.size()>0){
            for(int i=0;i<panels.size();i++){
                if(panels.get(i).isGraphVisible()){
                    panels.get(i).moveRight(steps);
                    break;
                }
            }
        }

    }
    // Vertikal nach oben schieben
    public void up(int steps){
        if(panels.size()>0){
            // Always targets the first registered panel, whether or not it is visible. If no panel
            // is registered, nothing happens.
            panels.get(0).moveUp(steps);
        }
    }
    // Vertikal nach unten schieben
    public void down(int steps){
        if(panels.size()>0){
            panels.get(0).moveDown(steps);
        }
    }
    // horizontal reinzoomen
    public void zoomHin(int steps) {

        // The zoom runs on its own new thread, so this method returns at once. Calls in quick
        // succession can overlap.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if(panels.size()>0){
                    for(int i=0;i<panels.size();i++){
                        // Unlike the other commands, the target here is chosen by isEnabled rather
                        // than by graph visibility.
                        if(panels.get(i).isEnabled()) {
                            panels.get(i).zoomHin(steps);
                            break;
                        }
                    }
                }
            }
        };
        Thread t = new Thread(r);
        t.start();

    }
    // horizontal rauszoomen
    public void zoomHout(int steps) {
        Runnable r = new Runnable() {
            @Override
            public void run() {

                // A step count of 0 means a full zoom out. That case targets the first enabled
                // panel. Other counts target the first visible panel.
                if (steps == 0) {
                    // Wenn steps == 0 dann voll rauszoomen
                    controlPanel.enableButtons(false);
                    for (MultiGraphPanel_GraphObject panel : panels) {
                        if (panel.isEnabled()) {
                            panel.zoomHout(steps);
                            break;
                        }
                    }
                    // The buttons are re-enabled only if the zoom returns normally. An exception
                    // leaves them disabled.
                    controlPanel.enableButtons(true);
                } else {
                    // sonst nur ein wenig rauszoomen
                    if (panels.size() > 0) {
                        for (int i = 0; i < panels.size(); i++) {
                            if (panels.get(i).isGraphVisible()) {
                                panels.get(i).zoomHout(steps);
                                break;
                            }
                        }
                    }
                }
            }
        };
        Thread t = new Thread(r);
        t.start();
    }
    // vertikal reinzoomen
    public void zoomVin(int steps){
        for (MultiGraphPanel_GraphObject panel : panels) {
            if (panel.isGraphVisible()) {
                panel.zoomVin(steps);
                break;
            }
        }
    }
    // vertikal rauszoomen
    public void zoomVout(int steps){
        for (MultiGraphPanel_GraphObject panel : panels) {
            if (panel.isGraphVisible()) {
                panel.zoomVout(steps);
                break;
            }
        }
    }

    // Messfunktion
    public void measureValue(double mouse_x, boolean show){
        // Unlike the scroll and zoom commands, this reaches every visible panel, so all graphs
        // show the measurement at the same mouse position.
        for(MultiGraphPanel_GraphObject panel : panels) {
            if (panel.isGraphVisible()) {
                panel.measureValue(mouse_x, show);
            }
        }
    }

    // Setze mouse_x auf allen sichtbaren Panels
    public void set_mouse_x(int mouse_x){
        for(MultiGraphPanel_GraphObject panel : panels) {
            if (panel.isGraphVisible()) {
                panel.set_mouse_x(mouse_x);
            }
        }
    }

    // Setze zeit auf allen sichtbaren Panels
    public void set_zeitValue(double zeitValue){
        for(MultiGraphPanel_GraphObject panel : panels) {
            if (panel.isGraphVisible()) {
                panel.set_zeitValue(zeitValue);
            }
        }
    }
    // Zeit auf allen sichtbaren Panels setzen
    public void setTimeToDisplay(long timeToDisplay, double shiftH, int shift, boolean reload){
        for(MultiGraphPanel_GraphObject panel : panels) {
            if(panel.isGraphVisible()) {
                panel.setTimeToDisplay(timeToDisplay, shiftH, shift, reload);
                // Each updated panel is repainted at once, so the new time shows without waiting
                // for another trigger.
                panel.repaint();
            }
        }
    }

    public void updateDisplayValues(int value_pointer){
        for(MultiGraphPanel_GraphObject panel : panels) {
            if(panel.isGraphVisible()) {
                panel.updateDisplayValues(value_pointer);
            }
        }
    }

    public void reload(){
        for (MultiGraphPanel_GraphObject panel : panels){
            if(panel.isGraphVisible()){
                panel.loadData();
            }
        }
    }

    public Vector<DiagramDefinition> printPDF(){
        // A new vector is built on every call and kept in defAll. It holds one definition per
        // showing panel, in registration order.
        defAll = new Vector<DiagramDefinition>();
        for(MultiGraphPanel_GraphObject panel : panels) {
            // Selection uses isShowing, the on-screen state of the component, not isGraphVisible
            // as the other methods do.
            if(panel.isShowing()) {
                defAll.add(panel.getDefinition());
            }
        }
        return defAll;
    }
}
