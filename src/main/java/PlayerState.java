public final class PlayerState {
 int lives = 5;
 boolean finished;
}
