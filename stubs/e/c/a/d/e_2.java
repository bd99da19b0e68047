// Stand-in for the consent SDK's FormError (the consent service is not rebuilt).
package e.c.a.d;

public class e_2 {
}
