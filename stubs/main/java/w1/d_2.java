// Stand-in for Play services' location settings response (not served): a.g holds its states.
package w1;

public class d_2 {
    public final Result a;

    public d_2(f_2 states) {
        this.a = new Result(states);
    }

    public static class Result {
        public final f_2 g;

        public Result(f_2 states) {
            this.g = states;
        }
    }
}
