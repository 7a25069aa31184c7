/*
 * Static and unsynchronized. InputControl reads the fields once, in onCreate, so later changes do
 * not reach a field that is already open.
 */
package phone.wobo.music.control;

/**
 * The TV's text field as its open-input message (code 65) gives it: the text, and the start
 * (pointerX) and end (pointerY) of its selection. InputControl shows it.
 */
class InputState {
	static String pendingText;
	static int pointerX;
	static int pointerY;
}
