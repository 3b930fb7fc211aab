#!/bin/sh
# Writes metadata.json for every resource of the data loader stand-in data,
# data/distribution/<domain>/<resource>/<one file>: the file (url relative to metadata.json),
# its SHA-256 digest and size, and the Base64 SHA256withRSA signature of the digest made with
# distribution-key.pem, whose certificate is data/distribution/certificates/<domain>.
# Run after changing a distribution file: sh stubs/server/distribution-sign.sh
set -e
cd "$(dirname "$0")"
for dir in data/distribution/*/*/; do
    file=$(ls "$dir" | grep -v '^metadata\.json$' | head -n 1)
    digest=$(sha256sum "$dir$file" | cut -d ' ' -f 1)
    size=$(wc -c < "$dir$file")
    signature=$(printf %s "$digest" | openssl dgst -sha256 -sign distribution-key.pem | base64 -w 0)
    printf '{"url":"%s","digest":"%s","size":%d,"signature":"%s"}\n' "$file" "$digest" "$size" "$signature" > "${dir}metadata.json"
done
