/*
 * Maps the user id given as the first argument to a login, prints that login's accessor type,
 * access level and user kind, and then lists its codes by display name. When the mapping is
 * refused, the refusal message is printed and the run ends, so codes are only fetched for a mapped
 * login.
 */
import com.fs.app.tpahomeutil.TPAHomeAuthBI;
import com.fs.app.tpahomeutil.TPASecurity;
import com.fs.app.tpahomeutil.data.TPACodeName;
import com.fs.app.tpahomeutil.exception.TPANotAuthorized;

import java.util.Vector;

/*---------------------------------------------------------------------------*/
/*  CLASS                    : TPAHomeExample                                */
/*                                                                           */
/*  DESCRIPTION              : Does the home page's part for one user id:    */
/*                             prints the user's mapping (or the refusal)    */
/*                             and the login's codes with their names.       */
/*                                                                           */
/****************************************************************************/

public class TPAHomeExample
{
	public static void main(String[] args)
	{
		String sUserId = args[0];
		TPAHomeAuthBI bi = new TPAHomeAuthBI();
		TPASecurity ts;
		try {
			ts = bi.getTPAMapping(sUserId);
		}
		catch (TPANotAuthorized ex) {
			System.out.println(sUserId + " is not authorized: " + ex.getMessage());
			return;
		}
		String sKind = "other";
		// Each later check overwrites the label, so a login passing several checks is reported by
		// the last one (standard over home office over generic); passing none leaves other.
		if (ts.IsTPAGenericUser())
			sKind = "generic";
		if (ts.IsTPAHomeOfficeuser())
			sKind = "home office";
		if (ts.IsTPAStandardUser())
			sKind = "standard";
		System.out.println("login id: " + ts.login_id + ", accessor type: " + ts.accessor_type
				+ ", access level: " + ts.access_level + ", " + sKind + " user");

		Vector vname = bi.getCodesListandName(ts.login_id);
		for (int i = 0; i < vname.size(); i++) {
			// A null entry prints as (no name) instead of failing on the field read.
			TPACodeName ti = (TPACodeName) vname.elementAt(i);
			System.out.println("  " + (ti == null ? "(no name)" : ti.displayName));
		}
	}
}
