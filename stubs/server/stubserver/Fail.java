package stubserver;

/** A business failure: the reply gets code "-1" and this message, which the app shows. */
public class Fail extends Exception {
	public Fail(String message) {
		super(message);
	}
}
