#!/usr/bin/env bash
# Prepares the stand-in servers (Server.java) for a build: writes <build dir>/hosts (stand-in for DNS)
# from hosts.in plus localhost and this machine's own name; makes, if absent or older than hosts.in, a
# self-signed key whose SAN lists every host name (<build dir>/server-keystore.p12) and a trust store
# holding its certificate (<build dir>/truststore.p12, password changeit; also PEM in stand-in.crt for
# curl --cacert); and builds the offline dictionary files that the server sends as .7z (python3's sqlite3).
# Usage: bash stubs/server/prepare.sh <build dir>
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="$(mkdir -p "${1:?build dir}" && cd "$1" && pwd)"
names=$(sed 's/#.*//' "$here/hosts.in" | awk 'NF > 1 {print $2}')

{ sed 's/[[:space:]]*#.*//; /^[[:space:]]*$/d' "$here/hosts.in"; echo "127.0.0.1 localhost"; echo "127.0.0.1 $(hostname)"; } > "$out/hosts"

keystore="$out/server-keystore.p12" truststore="$out/truststore.p12"
if [ ! -f "$keystore" ] || [ ! -f "$truststore" ] || [ "$here/hosts.in" -nt "$keystore" ]; then
  rm -f "$keystore" "$truststore"
  san="dns:localhost,ip:127.0.0.1$(printf ',dns:%s' $names)"
  keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in servers" \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$keystore" -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -rfc -alias stand-in -keystore "$keystore" -storepass changeit -file "$out/stand-in.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stand-in -file "$out/stand-in.crt" -storetype PKCS12 -keystore "$truststore" \
    -storepass changeit >/dev/null 2>&1
fi

mkdir -p "$out/server"
if ! command -v python3 >/dev/null; then
  echo "prepare.sh: no python3, so the offline dictionary download is not built" >&2
elif [ ! -f "$out/server/dict-en.db" ] || [ "$here/data/dictionary.json" -nt "$out/server/dict-en.db" ] || [ "$here/Server.java" -nt "$out/server/dict-en.db" ]; then
  java "$here/Server.java" --dict-rows "$here/data" > "$out/server/dict-rows.json"
  python3 -c '
import json, os, sqlite3, sys
out = sys.argv[1]
for lang, tables in json.load(open(os.path.join(out, "dict-rows.json"), encoding="utf-8")).items():
    path = os.path.join(out, "dict-%s.db" % lang)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for name, t in tables.items():
        kind = "virtual table %s using fts4(%s)" if t["fts"] else "table %s (%s)"
        db.execute(("create " + kind) % (name, ", ".join(t["cols"])))
        db.executemany("insert into %s values (%s)" % (name, ", ".join("?" * len(t["cols"]))), t["rows"])
    db.execute("pragma user_version = 1")
    db.commit()
    db.close()
' "$out/server"
fi
