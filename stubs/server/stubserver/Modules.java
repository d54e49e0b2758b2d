package stubserver;

/** The parts of the back end, each registering its request types and pages. */
final class Modules {
	static final ReplacementServer.Module[] ALL = {
			new AccountModule(),
			new HomeModule(),
			new HospitalModule(),
			new ContentModule(),
			new MessageModule(),
	};

	private Modules() {
	}
}
