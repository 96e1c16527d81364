// Part of the backend stand-in (see Backend): the endpoints of one area of the app, written from the app's calls.
package backend;

final class PlayApi {

    private PlayApi() {
    }

    static void install(Backend b) {
    }
}
