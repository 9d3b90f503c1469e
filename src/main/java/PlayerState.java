/**
 * Plain holder for a volume level that starts at 5 and a sound flag.
 */
public final class PlayerState {
 int volume = 5;
 boolean soundOn;
}
