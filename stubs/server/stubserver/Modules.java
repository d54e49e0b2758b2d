package stubserver;

/** The parts of the back end, each registering its request types and pages. */
final class Modules {
	static final ReplacementServer.Module[] ALL = {
	};

	private Modules() {
	}
}
