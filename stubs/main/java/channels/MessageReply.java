// Stand-in for Flutter's reply callback on a message channel (not served).
package channels;

public interface MessageReply {
    void reply(Object reply);
}
