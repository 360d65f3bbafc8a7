/*
 * Empty event: posting it makes the topic list screen rebuild its list.
 */
package by.symelix.pickupmaster.ru.Events;

public class RefreshEvent {

    public RefreshEvent() {
    }
}
